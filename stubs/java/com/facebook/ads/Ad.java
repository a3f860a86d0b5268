// Stand-in for Audience Network's Ad type. Plain stand-in: no ad is ever filled, so nothing
// of this type is ever handed out.
package com.facebook.ads;

public interface Ad {
}
