/*
 * Chooses a generator from the first argument, then runs it on each remaining argument in order
 * and prints the symbol or the exception, so one rejected expression does not stop the rest.
 */
package datagen;

/**
 * Prints the SpecLang symbol of each expression, e.g. {@code kb13 '.*<NUM>.*' '<CAP>{2,3}'} or
 * {@code sketch 'concat(<num>,star(<let>))'}.
 */
public class Example {

  public static void main(String[] args) {
    if (args.length < 2 || !(args[0].equals("kb13") || args[0].equals("sketch"))) {
      System.out.println("usage: (kb13|sketch) expression...");
      return;
    }
    // SketchGenerator is used through a method reference to its generate, so it need not implement
    // DataGenerator.
    DataGenerator generator =
        args[0].equals("sketch") ? new SketchGenerator()::generate : new Kb13DataGenerator();
    for (int i = 1; i < args.length; i++) {
      try {
        System.out.println(args[i] + " => " + generator.generate(args[i]));
      } catch (Exception e) {
        System.out.println(args[i] + " => rejected (" + e + ")");
      }
    }
  }
}
