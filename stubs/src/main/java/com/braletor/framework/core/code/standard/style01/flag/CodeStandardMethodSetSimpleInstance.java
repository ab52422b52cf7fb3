// Stand-in for the framework this code was written on (com.braletor.framework): marks a method that changes one row.
package com.braletor.framework.core.code.standard.style01.flag;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CodeStandardMethodSetSimpleInstance {
}
