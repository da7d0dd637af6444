/*
 * Adds a public collection count to the untyped BaseBean response.
 */
package com.syvovan.students.bean;

public class CollectionVideoBean extends BaseBean {

    public int collection_num;
}
