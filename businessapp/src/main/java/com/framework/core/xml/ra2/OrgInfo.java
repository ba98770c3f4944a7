package com.framework.core.xml.ra2;

/**
 * Field type of the XML configuration beans; it carries no data of its own here.
 */
public class OrgInfo {
}
