/*
 * Demonstrates ModifyInterceptor on a manifest loaded from disk: it prints each meta-data entry's
 * namespaced name attribute, then replaces the meta-data child matched by a bean carrying name and
 * value attributes and prints the element before and after serialising.
 */
package com.alipay.mpaas.codegen.modify;

import com.alipay.mpaas.codegen.modify.bean.QNameBean;
import com.alipay.mpaas.codegen.utils.XmlQNameUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.tree.DefaultElement;

public class AndroidApplicationMain {
    public static void main(String args[]) {
        SAXReader reader = new SAXReader();

        try {
            FileInputStream fileInputStream = new FileInputStream("/Users/example-user/mpaas_code/mpaas_develop_kit/services/codegen/src/test/resources/AndroidManifest.xml");
            Document document = reader.read(fileInputStream);

            Element root = document.getRootElement();
            Element element = root.element("application");

            // The raw List cast turns dom4j's untyped child list into a typed one for the loop.
            List<DefaultElement> elements = (List<DefaultElement>) (List) element.elements("meta-data");
            for (DefaultElement defaultElement : elements) {
                Attribute attribute = defaultElement.attribute("name", XmlQNameUtils.createAndroidNameSpace());

                System.out.println(attribute);
            }
            HashMap<String, String> attrs = new HashMap<>();
            attrs.put("name", "logging.gateway");
            attrs.put("value", "testing.gateway");
            // createAndroidAttributes turns the plain map into attribute beans; the bean then
            // decides which meta-data child counts as the match.
            QNameBean qNameBean = QNameBean.create("meta-data")
                    .setAttributes(QNameBean.createAndroidAttributes(attrs));
            ApplicationRequest applicationRequest = new ApplicationRequest(element);
            ModifyInterceptor modifyInterceptor = new ModifyInterceptor(applicationRequest);
            modifyInterceptor.setQNameBean(qNameBean);
            // Element and request are the same object, so the interceptor edits the parsed tree in
            // place and the result is read back from getRequest.
            modifyInterceptor.handle(applicationRequest);

            Element modifyElement = modifyInterceptor.getRequest().getElement();
            System.out.println(modifyElement);

            System.out.println(modifyElement.asXML());

        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }
}
