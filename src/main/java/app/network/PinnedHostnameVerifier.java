/*
 * Verifies a TLS session by checking the leaf certificate's subject common name, then its DNS
 * subject alternative names, against AppConfig.getApiHost().
 */
package app.network;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.config.AppConfig;

public class PinnedHostnameVerifier implements HostnameVerifier
{
    /**
     * Splits the subject DN text on commas and returns everything after "CN=" in the first part
     * that contains it, so "CN=a, O=b" yields "a". Returns null when no part has CN=.
     */
    private String getCommonName(X509Certificate cert)
    {
        String subjectDn = cert.getSubjectX500Principal().toString();
        String[] parts = subjectDn.split(",");
        for (String part : parts) {

            int startsAt = part.indexOf("CN=");
            if (startsAt < 0)
                continue;

            return part.substring(startsAt + "CN=".length());
        }
        return null;
    }

    /**
     * Each entry from getSubjectAlternativeNames is a list of an Integer tag and a value; entries
     * shorter than two or with another tag are skipped. A certificate with no SANs, or one that
     * fails to parse, yields an empty list.
     */
    private static List<String> getSubjectAltNames(X509Certificate cert, int nameType) {
        List<String> identities = new ArrayList<String>();
        try {
            Collection<List<?>> entries = cert.getSubjectAlternativeNames();
            if (entries == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : entries) {
                if (entry == null || entry.size() < 2) {
                    continue;
                }
                Integer type = (Integer) entry.get(0);
                if (type == null || type != nameType) {
                    continue;
                }
                String name = (String) entry.get(1);
                if (name != null) {
                    identities.add(name);
                }
            }
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
        return identities;
    }

    // Accepts the session when the leaf certificate names the configured API host.
    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        try {
            // Index 0 is the leaf certificate. An unverified peer throws
            // SSLPeerUnverifiedException, which is an SSLException, so it lands in the catch and
            // the method returns false.
            X509Certificate x509 = (X509Certificate) session.getPeerCertificates()[0];
            String subject = getCommonName(x509);
            if (subject != null && subject.equalsIgnoreCase(AppConfig.getApiHost()))
                return true;
            // Tag 2 is dNSName in the X.509 GeneralName encoding.
            final int subjectAltNameDnsName = 2;

            List<String> subjectAltNames = getSubjectAltNames(x509,
                    subjectAltNameDnsName);

            for (String altName : subjectAltNames) {
                // Matches are exact apart from case, so a wildcard entry only matches a configured
                // host spelled the same way.
                if (altName.equalsIgnoreCase(AppConfig.getApiHost()))
                    return true;
            }
        }
        catch (SSLException e) {
        }
        return false;
    }
}
