/*
 * Attached to a lexer or parser, it turns the first reported problem into an unchecked
 * ParseCancellationException that carries the position and the recognizer's message.
 */
package datagen;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.misc.ParseCancellationException;

/**
 * Throws on the first error reported to it, e.g. a character that no lexer token matches, instead
 * of letting the recognizer drop it and go on.
 */
public class MyErrorListener extends BaseErrorListener {

  /**
   * Holds no state, so one shared instance serves every recognizer.
   */
  public static final MyErrorListener INSTANCE = new MyErrorListener();

  @Override
  public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line,
      int charPositionInLine, String msg, RecognitionException e) {
    // The message keeps the recognizer's own text, such as the token recognition error that the
    // test looks for.
    throw new ParseCancellationException("line " + line + ":" + charPositionInLine + " " + msg, e);
  }
}
