package com.mserver.remote.service;

/**
 * The M server's Hessian service, as HessianClient builds a proxy for it; nothing calls a method on it.
 */
public interface MServerRemote {
}
