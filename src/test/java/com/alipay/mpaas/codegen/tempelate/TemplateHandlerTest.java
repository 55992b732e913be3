/*
 * Checks template rendering from a descriptor holding the template text and a data map of
 * replacements; render builds both and returns convert's result, which is null on failure.
 */
package com.alipay.mpaas.codegen.tempelate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TemplateHandlerTest {

    private static String render(String template, Map<String, String> data) {
        return new TemplateHandler(new TemplateData(data), new TemplateDescriptor(template)).convert();
    }

    @Test
    public void descriptorListsEveryPlaceholderInOrder() {
        TemplateDescriptor descriptor = new TemplateDescriptor(null);
        // Only braced names are listed, repeats included: $B without braces and ${a-b} are left
        // out.
        assertEquals(Arrays.asList("A", "B_1", "A"), descriptor.keys("${A} $B ${B_1} ${A} ${a-b}"));
        assertEquals(Collections.emptyList(), descriptor.keys(""));
    }

    @Test
    public void handlerReplacesEachKeyAndRefusesTooFewPlaceholders() {
        Map<String, String> data = new HashMap<>();
        data.put("A", "x");
        // B has no value, so ${B} stays as written. A template with no placeholders, or data
        // lacking the only placeholder's key, gives null.
        assertEquals("x-x ${B}", render("${A}-${A} ${B}", data));
        assertNull(render("no placeholder", data));
        assertNull(render("${A}", new HashMap<>()));
        assertNull(new TemplateHandler(null, new TemplateDescriptor("${A}")).convert());
        assertNull(new TemplateHandler(new TemplateData(data), null).convert());
    }
}
