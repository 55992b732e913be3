/*
 * Variant of the manifest converter that inherits convert unchanged: the manifest is still parsed,
 * modifyApplication still sets android:name, and the file is still rewritten, but only the
 * configuration meta-data entries are merged.
 */
package com.alipay.mpaas.codegen.fastconvert;

import com.alipay.mpaas.codegen.modify.ApplicationRequest;
import com.alipay.mpaas.codegen.modify.bean.QNameBean;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class MpaasConfigAndroidManifestConverter extends ModifyAndroidManifestConverter {
    public MpaasConfigAndroidManifestConverter() {
    }

    /**
     * Merges eleven beans plus the optional artvc one, in a different order from the parent. The
     * agent entries, AppSecret, client_signature, the logging pubkey, the RPC version and the
     * launcher activity are left out, and a null artvc bean is skipped.
     */
    protected void initManifestObjects(Map<String, Object> params, ApplicationRequest application) {
        ArrayList<QNameBean> bindings = Lists.newArrayList();
        bindings.add(this.createAgentMobileGwAppId(params));
        bindings.add(this.createAppkey(params));
        bindings.add(this.createWorkSpaceId(params));
        bindings.add(this.createMobileGw(params));
        bindings.add(this.createApi(params));
        bindings.add(this.createPushGw(params));
        bindings.add(this.createPushGwPort(params));
        bindings.add(this.createPushId(params));
        bindings.add(this.createLoggingGw(params));
        bindings.add(this.createSyncPort(params));
        bindings.add(this.createSyncServer(params));
        QNameBean artvcServerUrl = this.createArtvcServerUrl(params);
        if (artvcServerUrl != null) {
            bindings.add(artvcServerUrl);
        }

        Iterator<QNameBean> iterator = bindings.iterator();

        while(iterator.hasNext()) {
            QNameBean binding = iterator.next();
            this.handleModifyElement(application, binding);
        }

    }
}
