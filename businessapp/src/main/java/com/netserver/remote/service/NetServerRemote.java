package com.netserver.remote.service;

/**
 * The net server's Hessian service, as HessianClient builds a proxy for it; nothing calls a method on it.
 */
public interface NetServerRemote {
}
