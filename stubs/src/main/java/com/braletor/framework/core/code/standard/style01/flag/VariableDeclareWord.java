// Stand-in for the framework this code was written on (com.braletor.framework): one word of a name and its meaning (only used inside @CodeStandardVariableDeclareWord).
package com.braletor.framework.core.code.standard.style01.flag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface VariableDeclareWord {

  String word();

  String comment();
}
