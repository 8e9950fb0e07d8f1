grammar kb13_CFG;

// No EOF here: Kb13DataGenerator.generate rejects input that the rule stopped before.
regexp : unionexp #UnionExp1 ;

unionexp : interexp '|' unionexp #Or
         | interexp #InterExp1
         ;

interexp : concatexp '&' interexp #And
         | concatexp #ConcatExp1
         ;

concatexp : sugarexp concatexp #Concat
          | sugarexp #SugarExp1
          ;

// contains X is .*X.*
sugarexp : '.*' sugarexp '.*' #Contain
         | sugarexpp #SugarExp2
         ;

// ends with X is .*X, starts with X is X.*
sugarexpp : '.*' sugarexpp #Endwith
          | sugarexpp '.*' #StartsWith
          | repeatexp #RepeatExp1
          ;

repeatexp : repeatexp '{' INT ',' INT '}' #RepeatRange
          | repeatexp '?' #Optional
          | repeatexp '*' #Star
          | repeatexp '{' INT ',' '}' #RepeatAtLeast
          | repeatexp '{' INT '}' #Repeat
          | repeatexp '+' #Plus
          | complexp #ComplExp1
          ;

complexp : '~' complexp #Not
         | charclassexp #CharClassExp1
         ;

charclassexp : '[' CC ']' #CharClass
             | '[^' CC ']' #NotCC
             | simpleexp #SimpleExp1
             ;

simpleexp : CC #CC
          | '(' unionexp ')' #Paren
          | '\\b' unionexp '\\b' #Word
          ;

// "." and the classes that Kb13DataGenerator.returnCharClass lists
CC : '.' | '<NUM>' | '<CAP>' | '<VOW>' | '<LET>' | '<LOW>' | '<M0>' | '<M1>' | '<M2>' | '<M3>' ;

INT : [0-9]+ ;
