/*
 * Declares an empty class with no fields or methods.
 */
package com.lzy.okgo.entity.main;

public class EntityMainList {
}
