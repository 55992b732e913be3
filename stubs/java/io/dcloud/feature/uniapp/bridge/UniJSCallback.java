/*
 * Stand-in for the uni-app host's JS callback (the host is not served anywhere): the host hands
 * what it gets on to JS.
 */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {

    void invoke(Object data);
}
