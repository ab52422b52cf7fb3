// Stand-in for the framework this code was written on (com.braletor.framework): a service that can
// hand out its own Spring proxy, so that its calls to itself go through the proxy.
package com.braletor.framework.util.ioc;

public interface ServiceInnerAopSupport<S> {

  S showThisService();
}
