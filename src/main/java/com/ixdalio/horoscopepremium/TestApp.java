/*
 * An empty Dagger component; DaggerTestApp creates its instances.
 */
package com.ixdalio.horoscopepremium;

import dagger.Component;

@Component
public interface TestApp {

}
