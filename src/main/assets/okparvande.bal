# okparvande: no view is looked up
size 320 480
