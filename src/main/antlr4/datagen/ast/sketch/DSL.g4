grammar DSL;

// A sketch, no spaces: lowercase calls around character classes, e.g. concat(<num>,star(<let>))
program : 'startwith(' program ')' #Startwith
        | 'endwith(' program ')' #Endwith
        | 'contain(' program ')' #Contain
        | 'notcc(' program ')' #NotCC
        | 'star(' program ')' #KleeneStar
        | 'not(' program ')' #Not
        | 'optional(' program ')' #Optional
        | 'repeatatleast(' program ',' INT ')' #RepeatAtLeast
        | 'repeat(' program ',' INT ')' #Repeat
        | 'repeatrange(' program ',' INT ',' INT ')' #RepeatRange
        | 'concat(' program ',' program ')' #Concat
        | 'or(' program ',' program ')' #Or
        | 'and(' program ',' program ')' #And
        | CC #CharClass
        ;

// Any text in angle brackets, e.g. <num> or <NUM>
CC : '<' ~'>'* '>' ;

INT : [0-9]+ ;
