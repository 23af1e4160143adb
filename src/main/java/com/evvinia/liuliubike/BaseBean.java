/*
 * Declares an empty public class with no fields or methods.
 */
package com.evvinia.liuliubike;

public class BaseBean{

}
