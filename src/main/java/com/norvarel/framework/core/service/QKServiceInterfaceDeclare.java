package com.norvarel.framework.core.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks an interface that a service implementation is declared for.
 */
@Target(ElementType.TYPE)
public @interface QKServiceInterfaceDeclare {
}
