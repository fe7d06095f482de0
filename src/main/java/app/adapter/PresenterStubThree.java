package app.adapter;

// This class is empty.
public class PresenterStubThree {}
