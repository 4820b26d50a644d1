// Stand-in for AndPermission's Action (permission library; the served x:2.0.1 has another call
// form): what to do with the granted or denied permissions.
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
