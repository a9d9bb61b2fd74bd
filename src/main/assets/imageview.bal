# imageview: LS_imageview places every view
size 320 480
Button btnopenphoto 0 0 150 60 text=گالری
Button btntakephoto 0 0 150 60 text=دوربین
ListView lvimages 0 0 300 400
