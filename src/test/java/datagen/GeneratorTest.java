/*
 * Checks that the printed sketch form is stable across both generators. A kb13 regex must print a
 * sketch that SketchGenerator reads back to the same text, sketch input with alternate spellings
 * must normalize, and malformed kb13 input must fail.
 */
package datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.antlr.v4.runtime.misc.ParseCancellationException;
import org.junit.jupiter.api.Test;

class GeneratorTest {

  @Test
  void kb13RegexGivesSymbolThatSketchGeneratorReadsBack() throws Exception {
    DataGenerator generator = new Kb13DataGenerator();
    String printed = generator.generate(
        ".*<NUM>.*&<CAP>.*&.*<LOW>|~[<LET>]?\\b<M0>*<M1>{2,}\\b<M2>{3}[^<VOW>]+.").toString();
    // The expected tree shows & binding tighter than |, with .*X.* becoming contain, X.* startwith
    // and .*X endwith.
    String expected = "or(and(contain(<num>),and(startwith(<cap>),endwith(<low>))),"
        + "concat(optional(not(<let>)),concat(concat(repeatatleast(<m0>,0),repeatatleast(<m1>,2)),"
        + "concat(repeat(<m2>,3),concat(repeatatleast(notcc(<vow>),1),<any>)))))";
    assertEquals(expected, printed);
    assertEquals(expected, new SketchGenerator().generate(printed).toString());
  }

  @Test
  void sketchGivesSymbolThatPrintsBackToItself() {
    String expected = "and(startwith(<num>),or(endwith(contain(<any>)),concat(notcc(<vow>),"
        + "concat(repeatatleast(<let>,0),or(not(optional(<m0>)),and(repeatatleast(<m1>,2),"
        + "concat(repeat(<m2>,3),repeatrange(<cap>,2,4))))))))";
    // Feeds the uppercase <NUM> and star(<let>) spellings, which must print as <num> and
    // repeatatleast(<let>,0).
    String sketch =
        expected.replace("<num>", "<NUM>").replace("repeatatleast(<let>,0)", "star(<let>)");
    assertEquals(expected, new SketchGenerator().generate(sketch).toString());
    assertEquals(expected, new SketchGenerator().generate(expected).toString());
  }

  @Test
  void kb13RejectsTrailingInputUnknownCharactersAndSyntaxErrors() {
    Kb13DataGenerator generator = new Kb13DataGenerator();
    // The exact class must be plain Exception, so the generator itself rejects the unread ")" and
    // no ParseCancellationException is thrown.
    assertEquals(Exception.class,
        assertThrows(Exception.class, () -> generator.generate("<NUM>)")).getClass());
    // Lowercase <num> is not a kb13 token, so the lexer error surfaces through the listener.
    assertTrue(assertThrows(ParseCancellationException.class, () -> generator.generate("<num>"))
        .getMessage().contains("token recognition error"));
    // The unclosed parenthesis is a syntax error that must fail rather than be recovered from.
    assertThrows(ParseCancellationException.class, () -> generator.generate("(<NUM>|<CAP>"));
  }
}
