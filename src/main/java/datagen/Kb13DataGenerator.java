/*
 * Turns a regular expression string into a SpecLang.Symbol tree by parsing it with the generated
 * kb13_CFG parser and then walking the parse tree with the visit methods below. generate is the
 * entry point, and each visit method builds its node by visiting its child contexts and casting
 * the results to SpecLang.Symbol, so every visit reachable from the regexp rule must return a
 * Symbol. Single-child alternatives pass their child's result through unchanged, so nesting levels
 * add no nodes of their own. All character-class tokens are resolved through returnCharClass, and
 * the class declares no fields.
 */
package datagen;

import datagen.ast.data_kb13.kb13_CFGLexer;
import datagen.ast.data_kb13.kb13_CFGParser;
import datagen.ast.data_kb13.kb13_CFGVisitor;
import datagen.spec.SpecLang;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;
import org.antlr.v4.runtime.tree.ParseTree;

/**
 * This AST visitor uses the kb13_CFG grammar to build a SpecLang symbol
 * from a regular expression.
 *
 */
public class Kb13DataGenerator extends AbstractParseTreeVisitor<Object>
    implements kb13_CFGVisitor<Object>, DataGenerator {

  /**
   * Parses the regex with the kb13_CFG grammar from the regexp rule, rejects a parse that does not
   * cover the whole input, then visits the tree to build the symbol. A parse that stops short is
   * rejected with a plain Exception with no message, a syntax error with ANTLR's
   * ParseCancellationException.
   */
  @Override
  public SpecLang.Symbol generate(String regex) throws Exception {
    // Each call builds a fresh lexer, token stream and parser, so nothing carries over between
    // inputs.
    CharStream input = CharStreams.fromString(regex);
    kb13_CFGLexer lexer = new kb13_CFGLexer(input);
    // MyErrorListener is added alongside ANTLR's default console listener, which addErrorListener
    // leaves in place.
    lexer.addErrorListener(MyErrorListener.INSTANCE);
    CommonTokenStream tokens = new CommonTokenStream(lexer);
    kb13_CFGParser parser = new kb13_CFGParser(tokens);
    // ExceptionErrorStrategy replaces the parser's default error strategy for this parse only.
    parser.setErrorHandler(new ExceptionErrorStrategy());
    ParseTree tree = parser.regexp();
    // Reject input that the parser did not consume completely
    if (!tree.getText().equals(regex)) {
      // Input containing a backslash-b sequence fails silently, while any other mismatch first
      // prints both strings; both paths throw the same message-less Exception.
      if (regex.contains("\\b")) {
        throw new Exception();
      } else {
        System.out.println("tree.getText: " + tree.getText() +
            " ; regex: " + regex);
        throw new Exception();
      }
    }
    // Visiting the root dispatches to the visit method of whichever regexp alternative matched;
    // the cast throws ClassCastException if that method returned anything other than a Symbol.
    SpecLang.Symbol result = (SpecLang.Symbol) visit(tree);
    return result;
  }

  @Override
  public Object visitUnionExp1(kb13_CFGParser.UnionExp1Context ctx) {
    return visit(ctx.unionexp());
  }

  /**
   * The left operand comes from interexp and the right from the recursive unionexp, so a chain of
   * unions nests to the right: three alternatives x, y, z give Or(x, Or(y, z)).
   */
  @Override
  public Object visitOr(kb13_CFGParser.OrContext ctx) {
    SpecLang.Symbol left = (SpecLang.Symbol) visit(ctx.interexp());
    SpecLang.Symbol right = (SpecLang.Symbol) visit(ctx.unionexp());
    SpecLang.Or result = new SpecLang.Or(left, right);
    return result;
  }

  @Override
  public Object visitInterExp1(kb13_CFGParser.InterExp1Context ctx) {
    return visit(ctx.interexp());
  }

  /**
   * Same shape one level down: concatexp on the left and the rest of the intersection chain on the
   * right, giving And(x, And(y, z)) for three operands.
   */
  @Override
  public Object visitAnd(kb13_CFGParser.AndContext ctx) {
    SpecLang.Symbol left = (SpecLang.Symbol) visit(ctx.concatexp());
    SpecLang.Symbol right = (SpecLang.Symbol) visit(ctx.interexp());
    SpecLang.And result = new SpecLang.And(left, right);
    return result;
  }

  @Override
  public Object visitConcatExp1(kb13_CFGParser.ConcatExp1Context ctx) {
    return visit(ctx.concatexp());
  }

  /**
   * Concatenation also nests rightward, with the sugarexp operand first to keep the written order:
   * pieces x, y, z become Concat(x, Concat(y, z)).
   */
  @Override
  public Object visitConcat(kb13_CFGParser.ConcatContext ctx) {
    SpecLang.Symbol left = (SpecLang.Symbol) visit(ctx.sugarexp());
    SpecLang.Symbol right = (SpecLang.Symbol) visit(ctx.concatexp());
    SpecLang.Concat result = new SpecLang.Concat(left, right);
    return result;
  }

  @Override
  public Object visitSugarExp1(kb13_CFGParser.SugarExp1Context ctx) {
    return visit(ctx.sugarexp());
  }

  @Override
  public Object visitRepeatExp1(kb13_CFGParser.RepeatExp1Context ctx) {
    return visit(ctx.repeatexp());
  }

  /**
   * The first INT token is the minimum and the second the maximum; Integer.valueOf throws
   * NumberFormatException for a count outside the int range, here and in the other counted repeats
   * below.
   */
  @Override
  public Object visitRepeatRange(kb13_CFGParser.RepeatRangeContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.repeatexp());
    int min = Integer.valueOf(ctx.INT(0).getText());
    int max = Integer.valueOf(ctx.INT(1).getText());
    SpecLang.RepeatRange result =
        new SpecLang.RepeatRange(operand, min, max);
    return result;
  }

  @Override
  public Object visitOptional(kb13_CFGParser.OptionalContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.repeatexp());
    SpecLang.Optional result =
        new SpecLang.Optional(operand);
    return result;
  }

  /**
   * Star becomes RepeatAtLeast with minimum 0, and Plus below uses minimum 1, so no separate star
   * or plus nodes are produced.
   */
  @Override
  public Object visitStar(kb13_CFGParser.StarContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.repeatexp());
    SpecLang.RepeatAtLeast result =
        new SpecLang.RepeatAtLeast(operand, 0);
    return result;
  }

  @Override
  public Object visitRepeatAtLeast(kb13_CFGParser.RepeatAtLeastContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.repeatexp());
    int min = Integer.valueOf(ctx.INT().getText());
    SpecLang.RepeatAtLeast result =
        new SpecLang.RepeatAtLeast(operand, min);
    return result;
  }

  @Override
  public Object visitRepeat(kb13_CFGParser.RepeatContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.repeatexp());
    int count = Integer.valueOf(ctx.INT().getText());
    SpecLang.Repeat result =
        new SpecLang.Repeat(operand, count);
    return result;
  }

  @Override
  public Object visitPlus(kb13_CFGParser.PlusContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.repeatexp());
    SpecLang.RepeatAtLeast result =
        new SpecLang.RepeatAtLeast(operand, 1);
    return result;
  }

  @Override
  public Object visitComplExp1(kb13_CFGParser.ComplExp1Context ctx) {
    return visit(ctx.complexp());
  }

  @Override
  public Object visitNot(kb13_CFGParser.NotContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.complexp());
    SpecLang.Not result = new SpecLang.Not(operand);
    return result;
  }

  /**
   * Contain takes a sugarexp operand, while Endwith and StartsWith below take a sugarexpp, so the
   * three wrappers accept operands from different grammar levels.
   */
  @Override
  public Object visitContain(kb13_CFGParser.ContainContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.sugarexp());
    SpecLang.Contains result = new SpecLang.Contains(operand);
    return result;
  }

  @Override
  public Object visitSugarExp2(kb13_CFGParser.SugarExp2Context ctx) {
    return visit(ctx.sugarexpp());
  }

  @Override
  public Object visitEndwith(kb13_CFGParser.EndwithContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.sugarexpp());
    SpecLang.EndsWith result = new SpecLang.EndsWith(operand);
    return result;
  }

  @Override
  public Object visitStartsWith(kb13_CFGParser.StartsWithContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.sugarexpp());
    SpecLang.StartsWith result = new SpecLang.StartsWith(operand);
    return result;
  }

  @Override
  public Object visitCharClassExp1(
      kb13_CFGParser.CharClassExp1Context ctx) {
    return visit(ctx.charclassexp());
  }

  /**
   * Maps a character-class token's text to a Terminal: a lone dot becomes <any>, each listed
   * bracketed name is lowercased (for example <NUM> becomes <num>), and any other text is printed
   * and rejected with a message-less RuntimeException.
   */
  public SpecLang.Symbol returnCharClass(String cc) {
    SpecLang.Terminal result = null;
    if (".".equals(cc)) {
      result = new SpecLang.Terminal("<any>");
    } else if ("<NUM>".equals(cc) ||
        "<CAP>".equals(cc) ||
        "<VOW>".equals(cc) ||
        "<LET>".equals(cc) ||
        "<LOW>".equals(cc) ||
        "<M0>".equals(cc) ||
        "<M1>".equals(cc) ||
        "<M2>".equals(cc) ||
        "<M3>".equals(cc)) {
      result = new SpecLang.Terminal(cc.toLowerCase());
    } else {
      System.out.println(cc);
      throw new RuntimeException();
    }
    // Checked only when assertions are enabled; every branch above either assigns result or
    // throws, so it cannot fire.
    assert result != null;
    return result;
  }

  @Override
  public Object visitCharClass(kb13_CFGParser.CharClassContext ctx) {
    return returnCharClass(ctx.CC().getText());
  }

  /**
   * The class token is resolved first, so an unknown class name throws from returnCharClass before
   * any NotCC is built.
   */
  @Override
  public Object visitNotCC(kb13_CFGParser.NotCCContext ctx) {
    SpecLang.Symbol charClass = returnCharClass(ctx.CC().getText());
    SpecLang.NotCC result = new SpecLang.NotCC(charClass);
    return result;
  }

  @Override
  public Object visitSimpleExp1(kb13_CFGParser.SimpleExp1Context ctx) {
    return visit(ctx.simpleexp());
  }

  @Override
  public Object visitCC(kb13_CFGParser.CCContext ctx) {
    return returnCharClass(ctx.CC().getText());
  }

  /**
   * Parentheses produce no node; the inner union's symbol is returned directly.
   */
  @Override
  public Object visitParen(kb13_CFGParser.ParenContext ctx) {
    return visit(ctx.unionexp());
  }

  /**
   * Returns the inner union's symbol unchanged, adding no wrapper node.
   */
  @Override
  public Object visitWord(kb13_CFGParser.WordContext ctx) {
    return visit(ctx.unionexp());
  }
}
