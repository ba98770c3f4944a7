package com.framework.core.xml.ca;

/**
 * Field type of the XML configuration beans; it carries no data of its own here.
 */
public class Orginfo {
}
