/*
 * Builds one mail Session at construction, with this object as its Authenticator, and reuses it
 * for every sendMail call. The session asks getPasswordAuthentication for the stored account
 * whenever the server requires a login.
 */
package com.zentemex.user.sbaayurvedpronew;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain text mail through Gmail's SMTP server, logged in as the given account.
 */
public class GMailSender extends Authenticator {
    private String user;
    private String password;
    private Session session;

    public GMailSender(String user, String password) {
        this.user = user;
        this.password = password;

        Properties props = new Properties();
        props.put("mail.transport.protocol", "smtp");
        props.put("mail.smtp.host", "smtp.gmail.com");
        // Port 587 with STARTTLS: the connection starts plain and is upgraded to TLS before the
        // login.
        props.put("mail.smtp.port", "587");
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.starttls.enable", "true");
        session = Session.getInstance(props, this);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }

    /**
     * Blocks until the server accepts the message, so on Android it must run off the main thread.
     * recipients may hold several comma-separated addresses, and sender sets From apart from the
     * login account.
     */
    public synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(sender));
        message.setSubject(subject);
        message.setText(body);
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        Transport.send(message);
    }
}
