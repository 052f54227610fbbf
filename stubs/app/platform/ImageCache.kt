// Stands in for Fresco's BufferedDiskCache (not served here): one disk cache an image request can
// be routed to. The routing code only passes instances around.
package app.platform

class ImageCache(val name: String)
