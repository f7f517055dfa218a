package com.norvarel.framework.core.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Declares a class as the implementation of the service interface api.
 */
@Target(ElementType.TYPE)
public @interface QkServiceDeclare {

    Class<?> api();

    boolean singleton() default true;
}
