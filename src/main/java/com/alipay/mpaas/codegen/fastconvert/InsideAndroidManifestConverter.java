/*
 * Rewrites the main module's AndroidManifest.xml in place, adding or changing mPaaS entries under
 * its application element. The manifest is parsed fully into a dom4j document and wrapped in an
 * ApplicationRequest. Then every entry built by initManifestObjects is applied through the
 * inherited handleModifyElement. Finally the whole document is written back over the same file as
 * indented UTF-8.
 */
package com.alipay.mpaas.codegen.fastconvert;

import com.alipay.mpaas.codegen.applications.IFastConvertProvider;
import com.alipay.mpaas.codegen.modify.ApplicationRequest;
import com.alipay.mpaas.codegen.modify.bean.QNameBean;
import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.mpaas.mdk.framework.MdkEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * Writes the mPaaS configuration entries into the application node of the
 * main module's AndroidManifest.xml.
 */
public class InsideAndroidManifestConverter extends ModifyAndroidManifestConverter {

    private static final String TAG = InsideAndroidManifestConverter.class.getCanonicalName();

    @Override
    public boolean convert(Map<String, Object> request, IFastConvertProvider provider) throws Exception {
        // Find AndroidManifest.xml in the main project
        String path = provider.mainProject();
        MdkEnv.INSTANCE.getLogger().d(TAG, path);
        // Inherited helper that locates the manifest under the main module path.
        File manifestFile = findAndroidManifest(path);
        MdkEnv.INSTANCE.getLogger().d(TAG, "convert" + manifestFile.getAbsolutePath());
        final SAXReader reader = new SAXReader();
        // These three features stop the parser from resolving external entities or loading an
        // external DTD while reading the manifest.
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

        final Document doc = reader.read(new InputStreamReader(new FileInputStream(manifestFile), Charsets.UTF_8.displayName()));
        final Element root = doc.getRootElement();
        // dom4j returns the first child named application, or null when the manifest has none.
        final Element applicationNode = root.element("application");

        MdkEnv.INSTANCE.getLogger().d(TAG, "convert modifyApplication");

        ApplicationRequest applicationRequest = new ApplicationRequest(applicationNode);

        // Changes are made to the in-memory document before the file is reopened, because opening
        // the FileOutputStream below truncates the manifest; it must already be fully parsed by
        // then.
        initManifestObjects(request,applicationRequest);
        OutputStreamWriter outputStream = new OutputStreamWriter(new FileOutputStream(manifestFile), Charsets.UTF_8.displayName());

        OutputFormat format = new OutputFormat();
        /* 是否重新换行 */
        format.setNewlines(true);
        /* 在声明属性后是否换行，新xml设置的默认换行 */
        format.setNewLineAfterDeclaration(true);
        /* 去除文档中text中多余的空格 */
        format.setTrimText(true);
        // With trimmed text and indenting, existing whitespace and layout in the manifest are
        // reformatted, not kept.
        format.setIndent(true);
        XMLWriter xmlWriter = new XMLWriter(outputStream, format);

        // Closing in finally releases the file handle even when writing throws.
        try {
            xmlWriter.write(doc);
            xmlWriter.flush();
        } finally {
            outputStream.close();
        }
        MdkEnv.INSTANCE.getLogger().d(TAG, "XMLWriter flush");

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initManifestObjects(Map<String, Object> request, ApplicationRequest node) {
        // Builds the entries in a fixed order and applies them in that order: sixteen always, plus
        // the artvc entry when present.
        ArrayList<QNameBean> qnList = Lists.newArrayList();
        qnList.add(createApi(request));
        qnList.add(createMobileGw(request));
        qnList.add(createAppkey(request));
        qnList.add(createAppSecret());
        qnList.add(createPushGw(request));
        qnList.add(createPushGwPort(request));
        qnList.add(createPushId(request));
        qnList.add(createLoggingGw(request));
        qnList.add(createLogggingPubkey(request));
        qnList.add(createSyncPort(request));
        qnList.add(createSyncServer(request));
        qnList.add(createWorkSpaceId(request));
        qnList.add(createClientSignature());
        qnList.add(createAgentCommonServiceLoad());
        //创建mobileGwAppId
        qnList.add(createAgentMobileGwAppId(request));
        // 设置mobileGw RPC版本
        qnList.add(createAgentMobileGwRpcVersion(request));
        
        //创建artvc服务url
        QNameBean artvcBean =createArtvcServerUrl(request);
        // The artvc factory can return null, presumably when the request lacks that value, and
        // null entries are skipped rather than applied.
        if(artvcBean!=null){
            qnList.add(artvcBean);
        }

        for (QNameBean qName : qnList) {
            handleModifyElement(node, qName);
        }
    }

}
