// Stand-in for the framework this code was written on (com.braletor.framework): marks a table class whose names follow the word list.
package com.braletor.framework.core.code.standard.style01.flag;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CodeStandardVariableDeclareWordDbto {
}
