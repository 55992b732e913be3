/*
 * Template data backed by a string map: length counts the entries, value looks a key up, and keys
 * copies the key set into a new list.
 */
package com.alipay.mpaas.codegen.tempelate;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public class TemplateData implements ITemplateData {

    private Map<String, String> mPools = Maps.newHashMap();

    /**
     * Keeps the caller's map itself, so later changes to that map show through.
     */
    public TemplateData(Map<String, String> pool) {
        mPools = pool;

    }


    @Override
    public int length() {
        return mPools.size();
    }

    @Override
    public String value(String key) {
        return mPools.get(key);
    }

    @Override
    public List<String> keys() {
        return Lists.newArrayList(mPools.keySet());
    }


}
