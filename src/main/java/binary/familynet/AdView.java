/*
 * Shows a rotating advertisement and reports clicks on it to an ad servlet. The first time the
 * view is drawn, it starts a low-priority thread. That thread fetches an ad at once and then about
 * every two minutes, redrawing every 100 ms in between. Each fetch POSTs a tagged request and
 * reads back a filtered, serialized Ad, which Notify turns into the shown bitmap while storing the
 * ad's link, ID and the image response's cookie. A click uses that stored state to record the
 * click with the servlet and open the ad's target in a browser.
 */
package binary.familynet;

import COM.tolstoy.jconfig.FileRegistry;
import COM.tolstoy.jconfig.JUtils;

import binary.DBConnect.IPInfo;
import binary.fsi.FSIReceiver;
import binary.fsi.ServiceRegistry;
import binary.updatermessages.BrandInfo;

import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

import netscape.application.Application;
import netscape.application.Bitmap;
import netscape.application.ContainerView;
import netscape.application.Graphics;
import netscape.application.MouseEvent;
import netscape.application.Picture;

final class AdView extends ContainerView implements FSIReceiver, Runnable {
    private URL imageURL;
    private URL adLinkURL;
    /**
     * An int made from a four-character tag by JUtils.asciiToInt; it is handed to
     * FileRegistry.initialize in the constructor.
     */
    public static final int kMySignature = JUtils.asciiToInt("BLab");
    /**
     * Set-Cookie value from the last ad image response, or null when that response set none;
     * mouseUp picks its click path on whether this is null.
     */
    private String cookie = null;
    private Bitmap displayImage = null;
    /**
     * Stays -1 until the first ad arrives; it is sent in every GETAD request and in each ADCLICK
     * report.
     */
    private int lastAdID = -1;
    private ServiceRegistry serviceRegistry;
    private String brand = "";
    // the only classes that an ad servlet reply may hold
    private static final String AD_CLASSES = "binary.familynet.Ad;java.net.URL;!*";


    protected AdView() {
        this.setImageDisplayStyle(0);
        this.setBorder(null);

        System.out.println("User dir: " + System.getProperty("user.dir"));
        System.out.println("User home: " + System.getProperty("user.home"));

        // Assumes the running application is a MainApp; the registry supplies the member directory
        // used to put member IDs in requests.
        serviceRegistry = ((MainApp)Application.application()).getServiceRegistry();

        BrandInfo bi = new BrandInfo();
        brand = bi.brand();

        // FileRegistry is initialized once here with the working directory, so it is set up before
        // any click can reach launchURL in tryLaunchingURL.
        FileRegistry.initialize(new File(System.getProperty("user.dir")),AdView.kMySignature);
    }

    /**
     * Synchronized with mouseUp, so a click cannot read adLinkURL, cookie and lastAdID while a new
     * ad is replacing them; anything that is not an Ad, including null, is ignored and leaves the
     * current ad in place.
     */
    public synchronized void Notify(int id, String name, Object theObject) {
        if ((theObject == null) ||
            !(theObject instanceof Ad)) {
            return;
        }

        imageURL = ((Ad)theObject).getImageURL();
        adLinkURL = ((Ad)theObject).getLinkURL();
        lastAdID = ((Ad)theObject).getID();

        // Flushes the old bitmap to release its image data before the new one is loaded; if
        // loading fails, displayImage stays null and nothing new is set.
        if (this.displayImage != null) displayImage.flush();
        displayImage = null;

        try {
            URLConnection imageConnection = imageURL.openConnection();
            // Asking for a header makes the connection fetch the response, so the cookie comes
            // from the same request that delivers the image.
            cookie = imageConnection.getHeaderField("Set-Cookie");
            // For image content, URLConnection.getContent returns an ImageProducer, which the
            // toolkit turns into an AWT Image for the netscape Picture.
            Object o = imageConnection.getContent();
            if (o instanceof ImageProducer) {
                this.displayImage = Picture.pictureFromImage(
                                                Toolkit.getDefaultToolkit().createImage(
                                                 (ImageProducer)o
                                                 ));
                this.displayImage.setLoadsIncrementally(true);
                if (this.displayImage != null) this.setImage(displayImage);
            } else {
                System.out.println(o.toString());
            }
        } catch (IOException io) {
            System.out.println("failed to connect to the URL");
        }

        if (this.displayImage != null) {
            this.displayImage.setLoadsIncrementally(true);
            this.setImage( displayImage);
        }
    }

    public boolean isReceptive() {
        return true;
    }



    /**
     * Started lazily by drawView and never replaced, so only one refresh loop runs per view.
     */
    private Thread     adRedrawThread;
    /**
     * Loops forever. With time checked before its increment, the 1202nd pass (old value 1201 >
     * 1200) fetches a new ad, so about 1202 × 100 ms ≈ 120 s pass between fetches, plus drawing
     * time.
     */
    public void run() {
        newAd();
        int time = 0;
        while (true) {
            try {
                Thread.sleep(100);
                draw();
                if (time++ > 1200) {
                    time = 0;
                    newAd();
                }
            }
            catch (Exception ex) {
                // in the case of an exception, just stumble on
                System.out.println("got an error in adview");
                ex.printStackTrace();
            }
        }

    }

    public void drawView(Graphics g)
    {
        g.sync(); // force Windows to sync up

        // first time we get called, start the redraw thread, once
        if (adRedrawThread == null) {
            adRedrawThread = new Thread(this);
            // Minimum priority lets the once-per-100-ms redraw and the network fetches yield to
            // the UI thread.
            adRedrawThread.setPriority(Thread.MIN_PRIORITY);
            adRedrawThread.start();
        }

        if (image() != null) {
            try {
                // Stretches the current ad image over the whole view bounds; a drawing failure is
                // only printed, so it does not stop the rest of the paint.
                image().drawWithStyle(g, 0, 0, width(), height(), 0);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Returning true claims the press, so this view receives the matching mouseUp that handles the
     * click.
     */
    public boolean mouseDown(MouseEvent evt) {
        return true;
    }

    /**
     * Two paths. With a cookie, the link is requested with that cookie and redirects turned off,
     * and only a 302 reply records the click and opens its Location. Without a cookie, the click
     * is recorded at once and adLinkURL itself is opened. For lastAdID 17 and member 42, the
     * report is "<ADCLICK>17,42<\>".
     */
    public synchronized void mouseUp(MouseEvent evt) {
        URLConnection clickConnection = null;
        System.out.println("got the mouseup");
        // no ad has come yet, so there is nothing to follow
        if (adLinkURL == null) {
            return;
        }
        try {

            // Stays 0 when no member directory is registered, so the click is still reported, just
            // under member 0.
            int memberID = 0;
            MemberDirectory md = serviceRegistry.getMemberDirectory();
            if(md != null) {
                memberID = md.getCurrentMember().getID();
            }
            if (cookie != null) {
                clickConnection = adLinkURL.openConnection();
                if (clickConnection instanceof HttpURLConnection) {
                    HttpURLConnection httpConn = (HttpURLConnection)clickConnection;
                    // setFollowRedirects is static and changes the default for every
                    // HttpURLConnection in the JVM; it is turned off so the 302 and its Location
                    // reach this code instead of being followed.
                    HttpURLConnection.setFollowRedirects( false);
                    clickConnection.setRequestProperty("cookie",cookie);
                    clickConnection.connect();

                    if (httpConn.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                        handleAdClick("<ADCLICK>"+String.valueOf(lastAdID)+","+String.valueOf(memberID) + "<\\>");
                        System.out.println(clickConnection.getHeaderField("Location"));
                        tryLaunchingURL(clickConnection.getHeaderField("Location"));
                    }
                }
            } else {
                if(md != null) {
                    memberID = md.getCurrentMember().getID();
                }
                handleAdClick("<ADCLICK>"+String.valueOf(lastAdID)+","+String.valueOf(memberID) + "<\\>");
                tryLaunchingURL(adLinkURL.toString());
            }
        } catch (IOException io) {
            io.printStackTrace();
            System.out.println("failed to make the connection to the adclick URL");
        } finally {
            // Runs on both success and failure, so the click connection is always disconnected
            // when one was opened.
            if (clickConnection instanceof HttpURLConnection) {
                ((HttpURLConnection)clickConnection).disconnect();
            }
        }
    }

    /**
     * Sends "<GETAD>member,brand,lastAdID<\>"; the first request carries -1 as the last ad. The
     * single object in the reply is passed to Notify. Network and read failures are printed and
     * leave the current ad showing.
     */
    private void newAd() {
        try {
            int memberID = 0;
            MemberDirectory md = serviceRegistry.getMemberDirectory();
            if(md != null) {
                memberID = md.getCurrentMember().getID();
            }
            InputStream adReplyInputStream = sendRequest("<GETAD>"+String.valueOf(memberID)+","+brand+","+String.valueOf(lastAdID)+ "<\\>", true);
            try {
                ObjectInputStream ois = new ObjectInputStream(adReplyInputStream);
                // The filter is set before readObject, so every class in the reply is checked
                // against AD_CLASSES as it is read.
                ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(AD_CLASSES));
                try {
                    this.Notify(0, "New Ad", (Ad)ois.readObject());
                } catch (ClassNotFoundException cnf) {
                    cnf.printStackTrace();
                } finally {
                    // The object stream is closed first, then the raw stream in the outer finally;
                    // both run even when reading fails.
                    ois.close();
                }
            } finally {
                adReplyInputStream.close();
            }
        } catch (MalformedURLException murl) {
            murl.printStackTrace();
        } catch (ProtocolException pe) {
            pe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    private InputStream sendRequest(String requestString, boolean returnsData) throws MalformedURLException, IOException {
        URL targetURL = null;
        HttpURLConnection adServletConnection = null;
        InputStream returnStream = null;

        String URLName = IPInfo.getWebServerIPAddress();
        String servletName = "AdServlet";
        byte[] requestBytes = requestString.getBytes();
        String protocol = "http";

        targetURL = new URL(protocol+"://"+URLName+"/servlet/"+servletName);
        adServletConnection = (HttpURLConnection)targetURL.openConnection();
        adServletConnection.setDoOutput(true);
        adServletConnection.setDoInput(returnsData);
        adServletConnection.setRequestMethod("POST");
        // Static and JVM-wide, like the call in mouseUp.
        HttpURLConnection.setFollowRedirects( false);


        // Post the data out
        OutputStream dataToServlet = null;
        try {
            dataToServlet = adServletConnection.getOutputStream( );
            try {
                dataToServlet.write( requestBytes );
            } finally {
                // The request body is fully written and closed before getInputStream, which sends
                // the request and waits for the servlet's reply.
                dataToServlet.close( );
            }

            if (returnsData) {
                returnStream = adServletConnection.getInputStream();
            }
        } catch (IOException e) {
            // On failure the connection is dropped before the exception goes on to the caller, so
            // no half-open connection is left behind.
            adServletConnection.disconnect();
            throw e;
        }
        return returnStream;
    }



    /**
     * Sends the click report and reads one object from the reply; the value is not used further.
     * Failures are printed only, so a click still goes on to open the browser.
     */
    private void handleAdClick(String adClickString) {
        InputStream adReplyInputStream = null;
        System.out.println("*****"+adClickString);

        try {
            adReplyInputStream = sendRequest(adClickString, true);
            try {
                ObjectInputStream ois = new ObjectInputStream(adReplyInputStream);
                ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(AD_CLASSES));
                try {
                    System.out.println("Got click reply");
                    String tempString = (String)ois.readObject();
                } catch (ClassNotFoundException cnf) {
                    cnf.printStackTrace();
                } finally {
                    ois.close();
                }
            } finally {
                adReplyInputStream.close();
            }
        } catch (MalformedURLException murl) {
            murl.printStackTrace();
        } catch (ProtocolException pe) {
            pe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

    }


    /**
     * Asks FileRegistry to open the URL in a browser; a nonzero result is printed and returned,
     * and the callers here do not check it.
     */
    private static int tryLaunchingURL(String whichURL) {

        int             theErr;

        theErr = FileRegistry.launchURL(whichURL, 0,
                                                    null);
        if (theErr != 0) {
            System.out.println("can't launch browser, theErr=" + theErr);
        }

        return theErr;
    }
}
