// Stand-in for React Native's package type (com.facebook.react): React Native's bridge, a whole engine, is not in the
// build; its packages are only handed to the host, which keeps them.
package com.facebook.react;

public interface ReactPackage {
}
