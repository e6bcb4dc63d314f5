/*
 * Declares an empty class with no fields or methods.
 */
package com.me.publiclibrary.okgo.entity.main;

public class EntityMainList {
}
