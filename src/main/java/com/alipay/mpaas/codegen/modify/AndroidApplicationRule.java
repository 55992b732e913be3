/*
 * Parses manifest XML text and returns the android:name of its application element, printing the
 * application's allowBackup attribute along the way; parse failures print a stack trace and yield
 * null.
 */
package com.alipay.mpaas.codegen.modify;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.Node;
import org.dom4j.QName;
import org.dom4j.XPath;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * @描述: .AndroidManifest
 */
public class AndroidApplicationRule implements IModifyRules {
    @Override
    public String doRule(String xml) {
        // Prefix map for the XPath below, binding 'manifest' to the Android resource namespace
        // URI.
        Map<String, String> map = new HashMap<String, String>();
        map.put("manifest", "http://schemas.android.com/apk/res/android");
        SAXReader reader = new SAXReader();
        try {
            // 禁止 DOCTYPE，防止外部实体注入
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // getBytes uses the platform default charset, so non-ASCII text depends on the JVM's
            // setting.
            Document document = reader.read(new ByteArrayInputStream(xml.getBytes()));
            Element root = document.getRootElement();
            // The application's android:allowBackup is printed first, or null when either is missing.
            Element element = root.element("application");
            QName qName = new QName("allowBackup", new Namespace("android","http://schemas.android.com/apk/res/android"));
            System.out.println(element == null ? null : element.attributeValue(qName));
            // Matches an application element anywhere below a manifest element; selectSingleNode
            // returns the first in document order or null.
            XPath xPath = document.createXPath("//manifest//application");
            xPath.setNamespaceURIs(map);
            Node applicationNode = xPath.selectSingleNode(document);
            if(applicationNode==null){
                return null;
            }
            return applicationNode.valueOf("@android:name"); // 取得 application 节点的 android:name 值
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        // Reached only when parsing or the doctype feature setting threw.
        return null;
    }

    /**
     * Reads a manifest file as UTF-8 and runs the rule on it; the returned name is discarded, so
     * only the printed allowBackup value is visible.
     */
    public static void main(String args[]){
        AndroidApplicationRule androidApplicationRule = new AndroidApplicationRule();
        try {
            String str = FileUtils.readFileToString(new File("/Users/example-user/mpaas_code/mpaas_develop_kit/services/codegen/src/test/resources/AndroidManifest.xml"), Charsets.UTF_8.displayName());
            androidApplicationRule.doRule(str);
        } catch (IOException e) {
            e.printStackTrace();
        }



    }
}
