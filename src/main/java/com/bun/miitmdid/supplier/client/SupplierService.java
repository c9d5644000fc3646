package com.bun.miitmdid.supplier.client;

// A connection to one identifier service (OAID, VAID or AAID), used from the native library.
public class SupplierService {
}
