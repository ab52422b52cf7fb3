// Stand-in for the framework this code was written on (com.braletor.framework): a field that holds the id of a row of another table class.
package com.braletor.framework.model.document.flag;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ReferDbtoById {

  Class<?> dbtoClass();
}
