package app.callback;

// Marker interface without methods.
public interface Marker {
}
