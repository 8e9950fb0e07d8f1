/*
 * Builds an immutable tree in which each subclass fixes its operator name and operand count, and
 * printing recurses through the operands. A whole tree therefore prints as one nested expression,
 * with integer operands such as repeat bounds printed as plain numbers.
 */
package datagen.spec;

import java.util.StringJoiner;

/**
 * The symbols that the generators build. Each prints in the sketch language that SketchGenerator
 * reads, e.g. concat(<num>,repeatatleast(<let>,0)).
 */
public class SpecLang {

  /** A name and its operands, printed as the name alone or as name(operand,...). */
  public abstract static class Symbol {
    private final String name;
    /**
     * Holds Symbols and, for the repeat kinds, Integers, in the order they print.
     */
    private final Object[] operands;

    Symbol(String name, Object... operands) {
      this.name = name;
      this.operands = operands;
    }

    @Override
    public String toString() {
      // Only Terminal has no operands, so new Terminal("<num>") prints just <num>.
      if (operands.length == 0) {
        return name;
      }
      // Repeat(<m2>,3) gives prefix repeat( and suffix ), joining <m2> and 3 into repeat(<m2>,3).
      StringJoiner joiner = new StringJoiner(",", name + "(", ")");
      for (Object operand : operands) {
        // String.valueOf calls toString on nested symbols, which gives the recursion, and prints a
        // null operand as null instead of throwing.
        joiner.add(String.valueOf(operand));
      }
      return joiner.toString();
    }
  }

  public static class Terminal extends Symbol {
    /**
     * The text prints verbatim, so terminal case must already match what the sketch form expects,
     * such as <num>.
     */
    public Terminal(String text) {
      super(text);
    }
  }

  public static class Or extends Symbol {
    public Or(Symbol left, Symbol right) {
      super("or", left, right);
    }
  }

  public static class And extends Symbol {
    public And(Symbol left, Symbol right) {
      super("and", left, right);
    }
  }

  public static class Concat extends Symbol {
    public Concat(Symbol left, Symbol right) {
      super("concat", left, right);
    }
  }

  public static class Not extends Symbol {
    public Not(Symbol operand) {
      super("not", operand);
    }
  }

  public static class Optional extends Symbol {
    public Optional(Symbol operand) {
      super("optional", operand);
    }
  }

  public static class Contains extends Symbol {
    public Contains(Symbol operand) {
      // The printed name is contain, not contains, and the tests compare against that exact
      // spelling.
      super("contain", operand);
    }
  }

  public static class StartsWith extends Symbol {
    public StartsWith(Symbol operand) {
      // Prints as startwith; the name here and in EndsWith must match the sketch text exactly for
      // round trips.
      super("startwith", operand);
    }
  }

  public static class EndsWith extends Symbol {
    public EndsWith(Symbol operand) {
      super("endwith", operand);
    }
  }

  public static class NotCC extends Symbol {
    public NotCC(Symbol operand) {
      super("notcc", operand);
    }
  }

  public static class Repeat extends Symbol {
    public Repeat(Symbol operand, int count) {
      super("repeat", operand, count);
    }
  }

  public static class RepeatAtLeast extends Symbol {
    public RepeatAtLeast(Symbol operand, int min) {
      // RepeatAtLeast with min 0 is how the tests expect a star to print, as
      // repeatatleast(<let>,0).
      super("repeatatleast", operand, min);
    }
  }

  public static class RepeatRange extends Symbol {
    public RepeatRange(Symbol operand, int min, int max) {
      super("repeatrange", operand, min, max);
    }
  }
}
