package com.bun.miitmdid.supplier.client;

// Holds the identifier services for the native library; IdentifierManager keeps one in a field.
public class ServiceHolder {
}
