/*
 * Converts a regex sketch into a SpecLang.Symbol tree by parsing it with the generated DSL parser
 * from the program rule and then visiting the parse tree. Unlike the kb13 visitor, every operator
 * alternative here recurses into program contexts, so operands of any shape can nest under any
 * operator. generate parses and visits in one call, and no state is kept between calls.
 */
package datagen;

import datagen.ast.sketch.DSLLexer;
import datagen.ast.sketch.DSLParser;
import datagen.ast.sketch.DSLVisitor;
import datagen.spec.SpecLang;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;
import org.antlr.v4.runtime.tree.ParseTree;

/**
 * This AST visitor uses the DSL grammar to build a SpecLang symbol
 * from a regex sketch.
 *
 */
public class SketchGenerator extends AbstractParseTreeVisitor<Object>
    implements DSLVisitor<Object> {

  /**
   * The parser keeps ANTLR's default error listener and strategy, so a syntax error is printed to
   * the console and parsing recovers instead of throwing.
   */
  public SpecLang.Symbol generate(String regex) {
    CharStream input = CharStreams.fromString(regex);
    DSLLexer lexer = new DSLLexer(input);
    CommonTokenStream tokens = new CommonTokenStream(lexer);
    DSLParser parser = new DSLParser(tokens);
    ParseTree tree = parser.program();
    // This full-consumption check runs only with assertions enabled; otherwise a partially parsed
    // sketch still goes on to be visited.
    assert tree.getText().equals(regex);
    // Echoes the parsed text to standard output on every call.
    System.out.println(tree.getText());
    SpecLang.Symbol result = (SpecLang.Symbol) visit(tree);
    return result;
  }

  @Override
  public Object visitCharClass(DSLParser.CharClassContext ctx) {
    // The whole context text is lowercased into a Terminal without validation, so text such as
    // <NUM> yields <num>, and nothing is mapped to <any>.
    String cc = ctx.getText();
    SpecLang.Terminal result = new SpecLang.Terminal(cc.toLowerCase());
    return result;
  }

  @Override
  public Object visitStartwith(DSLParser.StartwithContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.program());
    SpecLang.StartsWith result = new SpecLang.StartsWith(operand);
    return result;
  }

  @Override
  public Object visitEndwith(DSLParser.EndwithContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.program());
    SpecLang.EndsWith result = new SpecLang.EndsWith(operand);
    return result;
  }

  @Override
  public Object visitContain(DSLParser.ContainContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.program());
    SpecLang.Contains result = new SpecLang.Contains(operand);
    return result;
  }

  @Override
  public Object visitNotCC(DSLParser.NotCCContext ctx) {
    // The operand is a visited program rather than a class token, so NotCC may wrap any symbol the
    // sub-program produces.
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.program());
    SpecLang.NotCC result = new SpecLang.NotCC(operand);
    return result;
  }

  @Override
  public Object visitKleeneStar(DSLParser.KleeneStarContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.program());
    // Kleene star is encoded as RepeatAtLeast with minimum 0, the same node the kb13 visitor uses
    // for star.
    SpecLang.RepeatAtLeast result = new SpecLang.RepeatAtLeast(operand, 0);
    return result;
  }

  @Override
  public Object visitNot(DSLParser.NotContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.program());
    SpecLang.Not result = new SpecLang.Not(operand);
    return result;
  }

  @Override
  public Object visitOptional(DSLParser.OptionalContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.program());
    SpecLang.Optional result = new SpecLang.Optional(operand);
    return result;
  }

  @Override
  public Object visitRepeatAtLeast(DSLParser.RepeatAtLeastContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.program());
    // Integer.valueOf throws NumberFormatException if the INT text falls outside the int range.
    int min = Integer.valueOf(ctx.INT().getText());
    SpecLang.RepeatAtLeast result = new SpecLang.RepeatAtLeast(operand, min);
    return result;
  }

  @Override
  public Object visitRepeat(DSLParser.RepeatContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.program());
    int count = Integer.valueOf(ctx.INT().getText());
    SpecLang.Repeat result = new SpecLang.Repeat(operand, count);
    return result;
  }

  @Override
  public Object visitRepeatRange(DSLParser.RepeatRangeContext ctx) {
    SpecLang.Symbol operand = (SpecLang.Symbol) visit(ctx.program());
    // The first INT token is taken as the minimum and the second as the maximum, in the order they
    // appear.
    int min = Integer.valueOf(ctx.INT().get(0).getText());
    int max = Integer.valueOf(ctx.INT().get(1).getText());
    SpecLang.RepeatRange result = new SpecLang.RepeatRange(operand, min, max);
    return result;
  }

  @Override
  public Object visitConcat(DSLParser.ConcatContext ctx) {
    // program(0) and program(1) are the operands in source order, so the left operand stays first;
    // Or and And below follow the same two-operand pattern, and any nesting comes from how the
    // parser grouped the children.
    SpecLang.Symbol left = (SpecLang.Symbol) visit(ctx.program(0));
    SpecLang.Symbol right = (SpecLang.Symbol) visit(ctx.program(1));
    SpecLang.Concat result = new SpecLang.Concat(left, right);
    return result;
  }

  @Override
  public Object visitOr(DSLParser.OrContext ctx) {
    SpecLang.Symbol left = (SpecLang.Symbol) visit(ctx.program(0));
    SpecLang.Symbol right = (SpecLang.Symbol) visit(ctx.program(1));
    SpecLang.Or result = new SpecLang.Or(left, right);
    return result;
  }

  @Override
  public Object visitAnd(DSLParser.AndContext ctx) {
    SpecLang.Symbol left = (SpecLang.Symbol) visit(ctx.program(0));
    SpecLang.Symbol right = (SpecLang.Symbol) visit(ctx.program(1));
    SpecLang.And result = new SpecLang.And(left, right);
    return result;
  }
}
