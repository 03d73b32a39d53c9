/*
 * Declares a package-private class with no members or behavior.
 */
package me.zhouzhuo810.studytool.common.utils;

class EmptyStub {

}
