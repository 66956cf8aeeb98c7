/*
 * Contract for items that expose one String key used for filtering.
 */
package com.brabeno.app.model;

public interface IFilterModel {

    /**
     * 获取值 用于过滤
     */
    String getFilterKey();

}
