/*
 * Single abstract method, so Example can pass a method reference here.
 */
package datagen;

import datagen.spec.SpecLang;

/**
 * Turns a regular expression into a SpecLang symbol.
 */
public interface DataGenerator {

  SpecLang.Symbol generate(String regex) throws Exception;
}
