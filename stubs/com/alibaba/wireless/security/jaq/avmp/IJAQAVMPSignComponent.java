// Stand-in for Alibaba JAQ's IJAQAVMPSignComponent: the request-signing component type (the app calls no member of it).
package com.alibaba.wireless.security.jaq.avmp;

public interface IJAQAVMPSignComponent {
}
