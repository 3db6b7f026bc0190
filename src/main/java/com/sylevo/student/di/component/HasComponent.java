package com.sylevo.student.di.component;

/**
 * The interface Has component.
 *
 * @param <C> the  type parameter
 */
public interface HasComponent<C> {
    /**
     * Gets component.
     *
     * @return the component
     */
    C getComponent();

}
