package com.fenreria.sdk;

public final class NativeVideoAdObject extends AdObject {
}
