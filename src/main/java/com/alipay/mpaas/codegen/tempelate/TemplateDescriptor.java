/*
 * Holds a template string and an optional descriptor path, and lists the placeholder names found
 * in any template text passed to keys.
 */
package com.alipay.mpaas.codegen.tempelate;

import com.google.common.collect.Lists;
import com.mpaas.mdk.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateDescriptor implements ITemplateDescripor {
    /**
     * Group 1 captures one or more word characters between ${ and }, so ${PACKAGE_NAME} yields
     * PACKAGE_NAME while ${a-b} is not matched.
     */
    public static final String TEMPLATE_KEY_PATTERN = "\\$\\{((\\w)+)\\}";

    private String mTemplateDescriptorPath = null;
    private String mTemplate;

    public TemplateDescriptor(String template) {
        this.mTemplate = template;
    }

    @Override
    public String getTemplateDescriptorPath() {
        return mTemplateDescriptorPath;
    }

    @Override
    public void setTemplateDescriptorPath(String path) {
        mTemplateDescriptorPath = path;
    }


    @Override
    public String template() {
        return mTemplate;
    }

    @Override
    public List<String> keys(String template) {
        ArrayList<String> keys = Lists.newArrayList();
        if (StringUtils.isEmpty(template)) return keys;
        Matcher matcher = Pattern.compile(TEMPLATE_KEY_PATTERN).matcher(template);
        // Names are added in order of appearance and repeats are kept, so a template that uses
        // ${NAME} twice lists NAME twice.
        while (matcher.find()) {
            keys.add(matcher.group(1));
        }
        return keys;
    }

    /**
     * Sample run: keys reads only its argument, so the null template is not used; it prints
     * PACKAGE_NAME then NAME, and the #parse line contributes nothing.
     */
    public static void main(String[] args) {
        TemplateDescriptor templateDescriptor = new TemplateDescriptor(null);

        for (String key : templateDescriptor.keys("""
                package ${PACKAGE_NAME};
                
                import android.app.Activity;
                import android.os.Bundle;
                
                #parse("File Header.java")
                public class ${NAME} extends Activity {
                    @Override
                    public void onCreate(Bundle savedInstanceState) {
                        super.onCreate(savedInstanceState);
                    }
                }""")) {
            System.out.println(key);
        }
    }
}
