/*
 * Exercises manifest rules and interceptors on a small manifest whose application element has one
 * meta-data child named a with value 1. Each test parses a fresh copy, wraps the application
 * element in an ApplicationRequest, and checks how the interceptors change its children in place.
 * Modify replaces a child matched by name, and add appends only when no match exists. The
 * modified-or-added interceptor does either, so repeating it does not double a node.
 */
package com.alipay.mpaas.codegen.modify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alipay.mpaas.codegen.modify.bean.QNameBean;

import java.util.HashMap;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class ManifestRulesTest {

    private static final String MANIFEST = "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\">"
            + "<application android:allowBackup=\"true\" android:name=\"com.example.App\">"
            + "<meta-data android:name=\"a\" android:value=\"1\"/>"
            + "</application></manifest>";

    /**
     * Builds a meta-data bean whose name and value go through createAndroidAttributes, so they are
     * written with the android prefix, as the qualified-name check in the modify test confirms.
     */
    private static QNameBean metaData(String name, String value) {
        HashMap<String, String> attrs = new HashMap<>();
        attrs.put("name", name);
        attrs.put("value", value);
        return QNameBean.create("meta-data").setAttributes(QNameBean.createAndroidAttributes(attrs));
    }

    private static Element application() throws Exception {
        return DocumentHelper.parseText(MANIFEST).getRootElement().element("application");
    }

    @Test
    public void applicationRuleReadsTheApplicationName() {
        assertEquals("com.example.App", new AndroidApplicationRule().doRule(MANIFEST));
        // Text that does not parse, and a manifest with no application element, both yield null.
        assertNull(new AndroidApplicationRule().doRule("<manifest"));
        assertNull(new AndroidApplicationRule().doRule("<manifest/>"));
        assertEquals("com.example.App", new AndroidApplicationRule().doRule(MANIFEST.replace("android:allowBackup=\"true\" ", "")));
        // A manifest that opens with a DOCTYPE declaring an external entity also yields null.
        assertNull(new AndroidApplicationRule().doRule("<!DOCTYPE manifest [<!ENTITY x SYSTEM \"file:///etc/passwd\">]>"
                + "<manifest/>"));
    }

    @Test
    public void modifyReplacesAMatchingChildAndAddAppendsAMissingOne() throws Exception {
        Element application = application();
        ApplicationRequest request = new ApplicationRequest(application);

        ModifyInterceptor modify = new ModifyInterceptor(request);
        modify.setQNameBean(metaData("a", "2"));
        assertTrue(modify.canHandle());
        modify.handle(request);
        List<Element> children = application.elements();
        assertEquals(1, children.size());
        assertEquals("2", children.get(0).attributeValue("value"));

        // A bean named a already exists, so adding it leaves the count at one; name b is new and
        // is appended after it.
        AddedInterceptor.create(request, metaData("a", "3")).handle(request);
        assertEquals(1, application.elements().size());
        AddedInterceptor.create(request, metaData("b", "4")).handle(request);
        assertEquals(2, application.elements().size());
        assertEquals("android:value", ((Element) application.elements().get(1)).attribute("value").getQualifiedName());

        ModifyInterceptor missing = new ModifyInterceptor(request);
        missing.setQNameBean(metaData("c", "5"));
        assertFalse(missing.canHandle());
    }

    @Test
    public void addedNodesCarryTheirSubtreeAndModifiedOrAddedNeverDoubles() throws Exception {
        Element application = application();
        ApplicationRequest request = new ApplicationRequest(application);
        QNameBean activity = metaData("Main", "x").setqName("activity");
        activity.getSubQNameBean().add(QNameBean.create("intent-filter"));
        // Runs the interceptor twice with the same activity bean. The first run adds it and the
        // second finds it, so one activity and the original meta-data remain.
        for (int i = 0; i < 2; i++) {
            new ModfiedOrAddedInterceptor(request).setQNameBean(activity).handle(request);
        }
        assertEquals(1, application.elements("activity").size());
        assertEquals(2, application.elements().size());
        // createNodeTrees turns the bean and its sub-beans into elements, so the intent-filter
        // becomes the activity element's first child.
        Element created = AddedInterceptor.createNodeTrees(activity);
        assertEquals("intent-filter", ((Element) created.elements().get(0)).getName());
    }
}
