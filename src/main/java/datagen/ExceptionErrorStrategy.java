package datagen;

import org.antlr.v4.runtime.BailErrorStrategy;

/**
 * Parser error handler that throws on the first syntax error instead of recovering from it.
 * ANTLR's BailErrorStrategy does that work: it throws a ParseCancellationException that wraps the
 * RecognitionException.
 */
public class ExceptionErrorStrategy extends BailErrorStrategy {
}
