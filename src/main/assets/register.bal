# register: the title image and the scroll panel that holds register_inputs
size 320 480
ImageView imgtitle 0 0 320 64
ScrollView svinputs 0 64 -1 -1
