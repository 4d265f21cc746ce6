// Stand-in for the ad service's request class: the ad service is not part of this project and no
// ads are served. It carries nothing.
package com.google.ads;

public class AdRequest {
}
