package com.fenreria.sdk;

public final class NativeThreeImageAdObject extends AdObject {
}
